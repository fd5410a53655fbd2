/*
 * Wraps a WaveView and makes its wave visible when start() is called.
 */
package com.zalletor.batterysaver.batterydoctor.phonecooler.Controller;

import com.gelitenight.waveview.library.WaveView;

public class WaveHelper {
    private WaveView mWaveView;

    public WaveHelper(WaveView waveView) {
        mWaveView = waveView;
    }

    public void start() {
        mWaveView.setShowWave(true);
    }
}
