package hessian;

public class _EVENT implements java.io.Serializable {
}
