// Stand-in for AndroidPicker 1.5.x (cn.qqtheme.framework; not served by Maven Central in a fitting version): only the members this app calls.
package cn.qqtheme.framework.entity;

public class County extends Area {
}
