package ru.calbeto.taxi.driver.selfregister;

/**
 * FieldsAdapter shows Bool as a checkbox, Date as a picker and every other type as text.
 */
public enum FieldType {
    /**
     * Телефон
     */
    Phone,
    /**
     * Целое число
     */
    Int,
    /**
     * Текст
     */
    Text,
    /**
     * Дробное число
     */
    Decimal,
    /**
     * Дата
     */
    Date,
    /**
     * Логическое
     */
    Bool
}
