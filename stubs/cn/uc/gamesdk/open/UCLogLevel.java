package cn.uc.gamesdk.open;

/** Stand-in for the UC game SDK (a sign-in and billing service): the SDK's log level. */
public enum UCLogLevel {
    DEBUG
}
