/*
 * Checks that calling a second create method on a CustomSlidingTabEntity switches its type and
 * title but keeps the resource id set by the first call.
 */
package com.flyco.tablayout.listener;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CustomSlidingTabEntityTest {

    @Test
    public void aSecondCreateSwitchesTheTypeAndKeepsTheEarlierId() {
        // Each create method returns the entity, so the calls chain.
        CustomSlidingTabEntity entity = new CustomSlidingTabEntity().createBeginEndEntity("首页", 11).createMidEntity("消息", 22);

        assertEquals(CustomSlidingTabEntity.CUSTOM_TAB_TYPE.TAB_MID, entity.getCustomTabType());
        assertEquals("消息", entity.getTitle());
        assertEquals(22, entity.getTabMidResId());
        assertEquals(11, entity.getTabBeginEndResId());
    }
}
