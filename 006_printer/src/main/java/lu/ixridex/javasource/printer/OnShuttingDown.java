/*
 * A thread whose run saves the program settings through Settings.save.
 */
package lu.ixridex.javasource.printer;

public class OnShuttingDown extends Thread
{

    @Override
    public void run()
    {
        Settings.save();
    }

}
