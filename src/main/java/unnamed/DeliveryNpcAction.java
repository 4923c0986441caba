package unnamed;

class DeliveryNpcAction implements Action
{
    private final DeliveryTask context;

    DeliveryNpcAction(DeliveryTask context)
    {
        this.context = context;
    }

    public void run()
    {
        // Only a known map name outside the central plaza asks again for the NPC. A null map name
        // does nothing.
        if(context.mapName != null && !context.mapName.startsWith("中心广场"))
        {
            DeliveryTask.sendNpcFor(context);
            return;
        }
    }
}
