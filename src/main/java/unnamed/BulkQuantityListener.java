/*
 * Turns the batch-size combo index into a purchase count: index 0 gives 6, index 4 gives 18.
 */
package unnamed;

// 买量选择：6 + 序号 * 3
class BulkQuantityListener implements IndexListener {
    // Outer class instance.
    private final EquipForgeTask forging;

    BulkQuantityListener(EquipForgeTask owner) {
        this.forging = owner;
    }

    public void onIndexChanged(int i, int index) {
        this.forging.setBuyCount(6 + (index * 3));
    }
}
