package hessian;

import java.io.Serializable;

public class CURRENT_ALBUM implements Serializable {

}
