/*
 * Panel modes; NONE covers both idle before recording and a recording ready.
 */
package com.du91.mobilegameforum.voice.view;

enum VoiceState {
    NONE,
    RECORDING,
    PLAYING
}
