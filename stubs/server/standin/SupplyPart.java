package standin;

/** The stand-in's supply part (see StandIn). */
class SupplyPart {
    private final StandIn s;

    SupplyPart(StandIn s) {
        this.s = s;
    }
}
