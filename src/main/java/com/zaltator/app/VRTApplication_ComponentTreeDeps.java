/*
 * Empty final class that declares no fields, methods or constructors.
 */
package com.zaltator.app;

public final class VRTApplication_ComponentTreeDeps {
}
