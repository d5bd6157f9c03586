package ru.calbeto.taxi.driver.model.offers;

import java.util.List;

import ru.calbeto.taxi.driver.util.Price;

/**
 * What every order offer holds: the order's id, its description, and the arrival times offered
 * with the one selected, which the time stepper moves within the offered choices.
 */
public class OfferModel {
    private final String orderId;
    private final String description;
    private final List<Price> times;
    private int timeIndex;

    public OfferModel(String orderId, String description, List<Price> times, int timeIndex) {
        this.orderId = orderId;
        this.description = description;
        this.times = times;
        this.timeIndex = timeIndex;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getDescription() {
        return description;
    }

    public Price getSelectedTime() {
        return times.get(timeIndex);
    }

    /**
     * Moves the selected time by the given number of steps, stopping at the first and last choice.
     */
    public void changeTime(int step) {
        timeIndex = step(times, timeIndex, step);
    }

    static int step(List<Price> choices, int index, int step) {
        return Math.max(0, Math.min(choices.size() - 1, index + step));
    }
}
