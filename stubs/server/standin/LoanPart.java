package standin;

/** The stand-in's loan part (see StandIn). */
class LoanPart {
    private final StandIn s;

    LoanPart(StandIn s) {
        this.s = s;
    }
}
