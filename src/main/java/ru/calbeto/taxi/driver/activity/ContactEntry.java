/*
 * Holds a contact's name with one of its numbers; toString gives the two-line row text the contact
 * list shows.
 */
package ru.calbeto.taxi.driver.activity;

/**
 * One phone number of a contact.
 */
class ContactEntry {
    final ActivityContactSelector activity;
    final String name;
    final String phone;

    ContactEntry(ActivityContactSelector activity, String name, String phone) {
        this.activity = activity;
        this.name = name;
        this.phone = phone;
    }

    String getPhone() {
        return phone;
    }

    @Override
    public String toString() {
        return name + "\n" + phone;
    }
}
