package unnamed;

/**
 * A mutable box for one long, so a callee can hand back a time through a shared instance.
 */
public class TimeHolder
{
    public long time;
}//end class TimeHolder
