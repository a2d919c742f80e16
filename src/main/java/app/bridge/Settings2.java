package app.bridge;

import java.util.HashMap;

/** What a social agent hands back: its values by name, and the name of the result. */
public interface Settings2 {

    /** Puts the result's values into the given map. */
    void loadValues(HashMap<String, String> values);

    String getName();
}
