// Stand-in for the transmog mod: empty, as the mod's code only probes that it is there.
package com.hidoni.transmog;

public final class TransmogUtils {}
