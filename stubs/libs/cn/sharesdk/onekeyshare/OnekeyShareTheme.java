// Stand-in for ShareSDK cn.sharesdk (not served; share and third-party sign-in are not rebuilt):
// the look of the share sheet.
package cn.sharesdk.onekeyshare;

public enum OnekeyShareTheme {
    CLASSIC
}
