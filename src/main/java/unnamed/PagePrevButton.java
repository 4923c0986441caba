package unnamed;

import cn.jalvotia.robber.Robber;

/**
 * The 上一页 button of a paged map menu. Like PageNextButton, it shows the page 500 ms later,
 * once the pressed list has closed.
 */
public class PagePrevButton extends MenuItem implements Action {
    private final Robber robber;
    private final MapPager pager;

    public PagePrevButton(Robber robber, String label, MapPager pager) {
        super(label);
        this.robber = robber;
        this.pager = pager;
    }

    public void onEvent(ActionEvent event) {
        GameUtil.scheduleTask(this, 500L);
    }

    /**
     * Runs from the scheduler, not from onEvent, so prevPage is called only once the delay has
     * passed.
     */
    public void run() {
        Robber.showPageButtonsOf(robber, pager.prevPage(), pager);
    }
}
