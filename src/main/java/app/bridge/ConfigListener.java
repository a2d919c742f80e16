package app.bridge;

/** Told the outcome of a social agent's request (sign-in, user info, share, invite, ...); null when nothing came back. */
public interface ConfigListener {
    void onConfigure(Settings2 settings);
}
