package com.du91.mobilegameforum.abs;

import java.io.Serializable;

public abstract class AbsSerializableEntity implements Serializable {
}
