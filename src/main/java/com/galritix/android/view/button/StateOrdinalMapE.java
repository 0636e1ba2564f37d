package com.galritix.android.view.button;

final class StateOrdinalMapE { static final int[] $SwitchMap$com$galritix$android$view$button$ButtonState = new int[ButtonState.values().length]; static { try { $SwitchMap$com$galritix$android$view$button$ButtonState[ButtonState.PRESSED.ordinal()] = 1; } catch (NoSuchFieldError e) { } try { $SwitchMap$com$galritix$android$view$button$ButtonState[ButtonState.DISABLED.ordinal()] = 2; } catch (NoSuchFieldError e2) { } try { $SwitchMap$com$galritix$android$view$button$ButtonState[ButtonState.NEUTRAL.ordinal()] = 3; } catch (NoSuchFieldError e3) { } }}
