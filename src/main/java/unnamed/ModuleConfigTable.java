/*
 * A static table of per-module settings, served through ModuleConfigProvider. Only "x_odin" is
 * listed, with an empty params array, priority 1 and a max age of 1800. Names not in a map fall
 * back to null params, a max age of 60*60 = 3600, priority 0 and a null extra. The maps are public
 * and mutable, and the static block fills them once when the class loads.
 */
package unnamed;

import android.support.v4.util.ArrayMap;

import java.util.Map;

public class ModuleConfigTable implements ModuleConfigProvider {
    public static final String[] moduleNames = {
            "x_odin"
    };

    public static final Map<String, String[]> paramsMap = new ArrayMap<>();
    public static final Map<String, Integer> maxAgeMap = new ArrayMap<>();
    public static final Map<String, Integer> priorityMap = new ArrayMap<>();
    public static final Map<String, String> extraMap = new ArrayMap<>();

    static {
        paramsMap.put("x_odin", new String[]{
        });
        priorityMap.put("x_odin", 1);
        maxAgeMap.put("x_odin", 1800);
    }

    @Override
    public final String[] getModuleNames() {
        return moduleNames;
    }

    @Override
    public final String[] getModuleParams(String moduleName) {
        // The containsKey check makes an unknown module return null here, while x_odin returns an
        // empty array.
        if (!paramsMap.containsKey(moduleName)) {
            return null;
        }
        return paramsMap.get(moduleName);
    }

    @Override
    public final int getMaxAge(String moduleName) {
        // The check avoids unboxing a null Integer. An unknown name gets 3600, while x_odin gets
        // its own 1800.
        if (!maxAgeMap.containsKey(moduleName)) {
            return 60 * 60;
        }
        return maxAgeMap.get(moduleName);
    }

    @Override
    public final int getPriority(String moduleName) {
        if (!priorityMap.containsKey(moduleName)) {
            return 0;
        }
        return priorityMap.get(moduleName);
    }

    @Override
    public final String getExtra(String moduleName) {
        // The static block adds no extras, so this returns null for any name not put into
        // extraMap.
        return extraMap.get(moduleName);
    }
}
