package com.galritix.android.view.button;

/**
 * Maps ButtonState ordinals to case numbers: PRESSED 1, DISABLED 2, NEUTRAL 3. A constant that no
 * longer exists is skipped, and its slot stays 0.
 */
final class StateOrdinalMapA { static final int[] $SwitchMap$com$galritix$android$view$button$ButtonState = new int[ButtonState.values().length]; static { try { $SwitchMap$com$galritix$android$view$button$ButtonState[ButtonState.PRESSED.ordinal()] = 1; } catch (NoSuchFieldError e) { } try { $SwitchMap$com$galritix$android$view$button$ButtonState[ButtonState.DISABLED.ordinal()] = 2; } catch (NoSuchFieldError e2) { } try { $SwitchMap$com$galritix$android$view$button$ButtonState[ButtonState.NEUTRAL.ordinal()] = 3; } catch (NoSuchFieldError e3) { } }}
