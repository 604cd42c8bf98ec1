/*
 * Contract for animating content in or out, given a delay and a duration.
 */
package unnamed;

public interface ContentAnimator {
    void animateContentIn(int delay, int duration);

    void animateContentOut(int delay, int duration);
}
