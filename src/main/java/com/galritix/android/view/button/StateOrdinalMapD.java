package com.galritix.android.view.button;

/**
 * Maps DISABLED to 1 and NEUTRAL to 2. PRESSED, and any constant that no longer exists, keeps slot
 * 0.
 */
final class StateOrdinalMapD { static final int[] $SwitchMap$com$galritix$android$view$button$ButtonState = new int[ButtonState.values().length]; static { try { $SwitchMap$com$galritix$android$view$button$ButtonState[ButtonState.DISABLED.ordinal()] = 1; } catch (NoSuchFieldError e) { } try { $SwitchMap$com$galritix$android$view$button$ButtonState[ButtonState.NEUTRAL.ordinal()] = 2; } catch (NoSuchFieldError e2) { } }}
