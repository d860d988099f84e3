package standin;

/** The stand-in's finance part (see StandIn). */
class FinancePart {
    private final StandIn s;

    FinancePart(StandIn s) {
        this.s = s;
    }
}
