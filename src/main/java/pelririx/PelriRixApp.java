package pelririx;

import java.awt.Window;

import org.jdesktop.application.Application;
import org.jdesktop.application.SingleFrameApplication;

public class PelriRixApp extends SingleFrameApplication {

    /**
     * At startup create and show the main frame of the application.
     */
    @Override protected void startup() {
        // startup runs once after launch; the view is given this application so it can reach its
        // context and resources.
        show(new PelriRixView(this));
    }

    /**
     * This method is to initialize the specified window by injecting resources.
     * Windows shown in our application come fully initialized from the GUI
     * builder, so this additional configuration is not needed.
     */
    @Override protected void configureWindow(Window root) {
    }

    /**
     * A convenient static getter for the application instance.
     * @return the instance of PelriRixApp
     */
    public static PelriRixApp getApplication() {
        // Returns the single instance that launch creates; windows use it to reach their resource
        // maps.
        return Application.getInstance(PelriRixApp.class);
    }

    /**
     * Main method launching the application.
     */
    public static void main(String[] args) {
        launch(PelriRixApp.class, args);
    }
}
