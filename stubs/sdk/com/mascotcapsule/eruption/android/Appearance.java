// Stand-in for the Mascot Capsule eruption 3D engine's appearance (an engine, not rebuilt here).
package com.mascotcapsule.eruption.android;

public class Appearance {
}
