package com.alberio.wsrtc;

public final class R {
}
