/*
 * Holds patch metadata: a version string, a size and a count, with JSON field names given by
 * @SerializedName for Gson. The constructor always sets the version to "0". DEFAULT uses a size of
 * 33554432 (2^25) and a count of 10.
 */
package network;

import com.google.gson.annotations.SerializedName;

public class PatchInfo {

    public static final PatchInfo DEFAULT = new PatchInfo(33554432L, 10);

    @SerializedName("patchVer")
    private final String patchVersion;

    @SerializedName("patchSize")
    private final long patchSize;

    @SerializedName("patchNum")
    private final int patchCount;

    public PatchInfo(long patchSize, int patchCount) {
        this.patchVersion = "0";
        this.patchSize = patchSize;
        this.patchCount = patchCount;
    }

    public String getPatchVersion() {
        return patchVersion;
    }

    public long getPatchSize() {
        return patchSize;
    }

    public int getPatchCount() {
        return patchCount;
    }
}
