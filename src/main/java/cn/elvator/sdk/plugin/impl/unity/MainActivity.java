/*
 * The concrete activity that Unity launches, inheriting all bridge behaviour unchanged.
 */
package cn.elvator.sdk.plugin.impl.unity;

public class MainActivity extends StarUnityPlayerActivity {
}
