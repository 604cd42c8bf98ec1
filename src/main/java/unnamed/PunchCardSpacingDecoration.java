package unnamed;

/** The space between the punch cards of the Today list (8 dp across). */
public class PunchCardSpacingDecoration extends SpacingItemDecoration {
    public PunchCardSpacingDecoration() {
        super(0, 0, DensityUtils.dp2px(8), false);
    }
}
