package ru.calbeto.taxi.driver.ui;

import ru.calbeto.taxi.driver.app.model.WinTripType;

/**
 * The completed order's summary (type 11): what the client pays and why (discount, win trip),
 * what the taxometer counted, and the driver's bonus.
 */
public class CompleteOrderHost extends CommandView {
    public double costForDiscount;
    public double discount;
    public double totalCost;
    /**
     * The step the total cost is rounded to (1 for whole roubles).
     */
    public double costRounding = 1;
    public boolean winTrip;
    public String winTripTitle;
    public double winTripValue;
    public WinTripType winTripType = WinTripType.TOTAL;
    public int ordersLeftToWin;
    public boolean taxometerUsed;
    /**
     * Kilometres, and minutes of travel and of idle time.
     */
    public double distance;
    public long tripTime;
    public long idleTime;
    public double bonusAmount;
    public double bonusBalance;

    public CompleteOrderHost(String title) {
        super(11, title);
    }

    /**
     * The cost the discount is counted from, the discount, and what is left to pay.
     */
    public void setDiscountValues(double costForDiscount, double discount, double totalCost) {
        this.costForDiscount = costForDiscount;
        this.discount = discount;
        this.totalCost = totalCost;
    }

    public void setBonusValues(double amount, double balance) {
        bonusAmount = amount;
        bonusBalance = balance;
    }

    /**
     * Type 0 wins a total sum, any other a percent.
     */
    public void setWinTrip(String title, double value, byte type, int ordersLeft) {
        winTrip = true;
        winTripTitle = title;
        winTripValue = value;
        winTripType = type == 0 ? WinTripType.TOTAL : WinTripType.PERCENT;
        ordersLeftToWin = ordersLeft;
    }

    public void setTotalCost(double totalCost) {
        this.totalCost = totalCost;
    }

    public boolean hasDiscount() {
        return discount > 0;
    }

    public Number getCostForDiscount() {
        return costForDiscount;
    }

    public Number getDiscount() {
        return discount;
    }

    public boolean isWinTrip() {
        return winTrip;
    }

    public String getWinTripTitle() {
        return winTripTitle;
    }

    public int getOrdersLeftToWin() {
        return ordersLeftToWin;
    }

    public WinTripType getWinTripType() {
        return winTripType;
    }

    public Double getTotalCost() {
        return totalCost;
    }

    public double getCostRounding() {
        return costRounding;
    }

    public boolean isTaxometerUsed() {
        return taxometerUsed;
    }

    public Number getTripTime() {
        return tripTime;
    }

    public Number getDistance() {
        return distance;
    }

    public Number getIdleTime() {
        return idleTime;
    }

    public boolean hasDriverBonus() {
        return bonusAmount > 0;
    }

    public double getBonusAmount() {
        return bonusAmount;
    }

    public double getBonusBalance() {
        return bonusBalance;
    }
}
