package unnamed;

/** Adapter that counts the scopes its holders open. */
public class HolderAdapter {
    public int openScopes;

    public void openScope() {
        openScopes++;
    }
}
