/**
 * Its entry point only constructs an instance and then discards it.
 */
public class jingweidu{
    public static void main(String[] args)
    {
        new jingweidu();
    }
}
