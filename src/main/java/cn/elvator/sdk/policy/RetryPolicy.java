/*
 * Produces a linearly growing wait interval capped at max; each getInterval call adds step until
 * the cap is reached.
 */
package cn.elvator.sdk.policy;

public class RetryPolicy {

    // 本次间隔=上次间隔 + 间隔步长
    private int step;
    // 当前等待间隔
    private int current = 0;
    // 等待间隔上限
    private int max;


    public RetryPolicy(int step, int max) {
        this.step = step;
        this.max = max;
    }

    public synchronized int getInterval() {
        if (current < max) {
            current += step;
        }
        // With step 3 and max 10, calls return 3, 6, 9, then 12 clamped to 10, and 10 from then
        // on.
        if (current >= max) {
            // 防止上面相加过大
            current = max;
        }
        return current;
    }
}
