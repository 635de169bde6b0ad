/*
 * Builds the config request. Identity fields come from the provider captured from
 * Providers.configProvider, each returning null when no provider is set. The body is a FlatBuffers
 * entry holding a header and a payload, and the extra header carries a CRC of the package name
 * followed by the version code. The address comes from RequestConfig, with a built-in fallback.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.google.flatbuffers.FlatBufferBuilder;

import java.io.IOException;
import java.util.List;
import java.util.zip.CRC32;

import okio.BufferedSink;

public final class ConfigRequest extends BaseFlatRequest {
    private Context context;
    public ConfigProvider provider;

    public ConfigRequest(Context context) {
        super(context, null);
        this.context = context;
        // Captured once at construction; setting Providers.configProvider later does not affect
        // requests already built.
        this.provider = Providers.configProvider;
    }

    @Override
    public List<String> getTags(Context context) {
        return this.provider != null ? this.provider.getTags() : null;
    }

    @Override
    public String getChannel(Context context) {
        return this.provider != null ? this.provider.getChannel() : null;
    }

    @Override
    public byte[] getSignature() {
        return this.provider != null ? this.provider.getSignature() : null;
    }

    @Override
    public String getAppId(Context context) {
        return this.provider != null ? this.provider.getAppId() : null;
    }

    @Override
    public String getVersion(Context context) {
        return this.provider != null ? this.provider.getVersion() : null;
    }

    @Override
    public String getExtraInfo() {
        return null;
    }

    @Override
    protected boolean isExtraInfoEnabled() {
        return false;
    }

    @Override
    public String getExtraKey() {
        return null;
    }

    @Override
    public boolean buildBody(FlatBufferBuilder builder) {
        // Header and payload offsets are created first because a FlatBuffers table cannot be
        // started while another is open; the entry table is then finished as the buffer root.
        builder.finish(SplashTableBuilder.writeEntry(builder, createHeader(builder, null), createPayload(builder)));

        return true;
    }

    @Override
    public String getRequestUrl() {
        RequestConfig config = RequestConfig.getInstance(context);
        String url = config.getString("sw.request.url");
        // A non-empty configured address overrides the built-in one.
        if(!TextUtils.isEmpty(url)) {
            return  url;
        }
        return "http://sc.service.example/v1/b/l";
    }

    @Override
    public byte getProtocolVersion() {
        return 5;
    }

    @Override
    public byte getRequestType() {
        return 91;
    }

    @Override
    protected void writeExtraHeader(BufferedSink sink) {
        // A write failure is swallowed, so the header may hold only the first int, or neither.
        try {
            CRC32 crc = new CRC32();
            crc.update(appContext.getPackageName().getBytes());
            // CRC32 gives an unsigned 32-bit value in a long; the cast keeps its low 32 bits, so a
            // value above Integer.MAX_VALUE goes out as a negative int with the same bits.
            sink.writeInt((int) crc.getValue());
            sink.writeInt(AppInfoUtil.getVersionCode(appContext));
        } catch (IOException e) {
        }
    }
}
