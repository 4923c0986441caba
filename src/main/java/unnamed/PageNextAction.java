/*
 * Runs when GameUtil fires it, 500 ms after a PageNextButton is chosen; it gets the robber and
 * pager through the button's static accessors.
 */
package unnamed;

import cn.jalvotia.robber.Robber;

class PageNextAction implements Action
{

    private final PageNextButton owner;

    PageNextAction(PageNextButton button)
    {
        super();
        owner = button;
    }

    public void run()
    {
        // Shows the pager's next page as buttons.
        Robber.showPageButtonsOf(PageNextButton.getRobber(owner), PageNextButton.getPager(owner).nextPage(), PageNextButton.getPager(owner));
    }
}
