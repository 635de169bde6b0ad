package unnamed;

import java.util.List;

import org.neptune.bean.ActivationBean;
import org.neptune.bean.RemoteConfigUpdateBean;

// Stand-in for the Neptune remote-config SDK's listener: what the SDK calls back on activation and updates.
public interface RemoteConfigListener {
    void onActivateSuccess(ActivationBean activationBean);

    void onFileUpdate(String moduleName, String fileName);

    void onRemoteConfigUpdate(RemoteConfigUpdateBean remoteConfigUpdateBean);

    void onRemoteGlobalConfigUpdate(List<String> remoteGlobalConfig);
}
