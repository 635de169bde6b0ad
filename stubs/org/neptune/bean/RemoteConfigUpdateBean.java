package org.neptune.bean;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the Neptune SDK's update bean: the modules updated and, for each, the config names updated.
public class RemoteConfigUpdateBean {
    public List<ModuleBean> moduleBeanList = new ArrayList<>();

    public static class ModuleBean {
        public String moduleName;
        public List<ConfigUpdateBean> configUpdateBeanList = new ArrayList<>();

        public ModuleBean(String moduleName, String... configNames) {
            this.moduleName = moduleName;
            for (String configName : configNames) {
                configUpdateBeanList.add(new ConfigUpdateBean(configName));
            }
        }
    }

    public static class ConfigUpdateBean {
        public String configName;

        public ConfigUpdateBean(String configName) {
            this.configName = configName;
        }
    }
}
