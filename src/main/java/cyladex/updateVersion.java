package cyladex;

/**
 * Callback for whatever handles the update version menu action.
 */
public interface updateVersion {
    /**
     * called when the update version option is clicked
     */
    void clickOnUpdateVersion();
}
