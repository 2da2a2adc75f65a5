package hessian;

public class _P implements java.io.Serializable {
}
