package ru.calbeto.taxi.driver.app.taxometer;

/**
 * What the taxometer has counted for the current order: the interval running now, the tariff's
 * rates, the path so far and its cost.
 */
public class TaxometerState {
    /**
     * Changes whenever the taxometer moves to another state.
     */
    public String stateKey = "";
    /**
     * The interval running now, or null before the first one starts.
     */
    public Interval interval;
    /**
     * 0 by distance and time, 1 by distance only, 2 by time only.
     */
    public int calculationMode;
    public Rates rates = new Rates(0, 0, 0);
    /**
     * Distance driven, in kilometres.
     */
    public double distance;
    /**
     * Minutes of travel and of idle time.
     */
    public int travelTime;
    public int idleTime;
    public double cost;
    /**
     * The currency's smallest unit (0.01 for kopecks); the cost is shown to its decimals.
     */
    public double currency = 0.01;

    /**
     * A stretch of the trip counted one way: 1 by time, 2 by distance, 3 idle, 4 and 5 the
     * taxometer's other states.
     */
    public static class Interval {
        final byte type;

        public Interval(byte type) {
            this.type = type;
        }

        public byte getType() {
            return type;
        }
    }

    /**
     * The tariff's prices: each is paid per period of its unit after the free part.
     */
    public static class Rates {
        final double distancePrice;
        final double timePrice;
        final double idlePrice;
        public int distancePeriod = 1;
        public int freeDistance;
        public int timePeriod = 1;
        public int freeTime;
        public int idlePeriod = 1;

        public Rates(double distancePrice, double timePrice, double idlePrice) {
            this.distancePrice = distancePrice;
            this.timePrice = timePrice;
            this.idlePrice = idlePrice;
        }

        public double getDistancePrice() {
            return distancePrice;
        }

        public double getTimePrice() {
            return timePrice;
        }

        public double getIdlePrice() {
            return idlePrice;
        }
    }
}
