package unnamed;

/**
 * Shell sort of an array by an ObjectComparator; CLDC has no sorting of its own.
 */
class ShellSorter
{
    static void sort(Object[] items, ObjectComparator comparator)
    {
        // Gaps halve from n/2 down to 1; 10 items use gaps 5, 2, 1. Arrays under two items skip
        // every pass.
        for(int gap = items.length / 2; gap > 0; gap /= 2)
        {
            for(int i = gap; i < items.length; i++)
            {
                Object item = items[i];
                int j = i;
                while(j >= gap && comparator.compare(items[j - gap], item) > 0)
                {
                    items[j] = items[j - gap];
                    j -= gap;
                }
                items[j] = item;
            }
        }
    }
}
