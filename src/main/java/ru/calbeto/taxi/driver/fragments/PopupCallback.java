/*
 * Callback that receives a BaseFragment to be shown; the implementation decides how.
 */
package ru.calbeto.taxi.driver.fragments;

public interface PopupCallback {
    void show(BaseFragment baseFragment);
}
