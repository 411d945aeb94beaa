// Stand-in for Fabric's Kit, which can't be had here: the base type Fabric.with takes.
package io.fabric.sdk.android;

public abstract class Kit {
}
