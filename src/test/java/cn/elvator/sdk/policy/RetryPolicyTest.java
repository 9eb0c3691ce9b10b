/*
 * Checks that RetryPolicy(2, 5) gives 2, then 4, then stays at 5; each getInterval call moves it
 * on.
 */
package cn.elvator.sdk.policy;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RetryPolicyTest {

    @Test
    public void intervalGrowsByStepAndHoldsAtMax() {
        RetryPolicy policy = new RetryPolicy(2, 5);
        assertEquals(2, policy.getInterval());
        assertEquals(4, policy.getInterval());
        assertEquals(5, policy.getInterval());
        assertEquals(5, policy.getInterval());
    }
}
