package unnamed;

// Stand-in for the remote-config SDK's module table interface.
public interface ModuleConfigProvider {
    String[] getModuleNames();

    String[] getModuleParams(String moduleName);

    int getMaxAge(String moduleName);

    int getPriority(String moduleName);

    String getExtra(String moduleName);
}
