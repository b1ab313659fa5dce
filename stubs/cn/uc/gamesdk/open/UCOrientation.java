package cn.uc.gamesdk.open;

/** Stand-in for the UC game SDK (a sign-in and billing service): screen orientation of its pages. */
public enum UCOrientation {
    PORTRAIT
}
