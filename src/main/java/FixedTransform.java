/**
 * Represents a 3D transformation by a translation,
 *  rotation and scale.
 *
 */
public final class FixedTransform
{
    /**
     * If you are planning to modify the scale,
     *  you should multiply using a 20.12 fixed point
     *  and divide by 0x1000 to get the correct result.
     *
     */
    public int[] scale;

    /**
     * A column-major 3x3 matrix in 20.12. The entry at row r and column c is rotation[c * 3 + r],
     * so rotation[6..8] is the local Z axis. The identity holds 4096 on the diagonal.
     */
    private int[] rotation;
    private int[] translation;

    /**
     * Euler angles in the order chosen by mode. They match the matrix only while dirty is false.
     */
    private int angleX;
    private int angleY;
    private int angleZ;

    /**
     * Meaningful values are 0 to 5, as listed at setMode.
     */
    private short mode;

    /**
     * True when the matrix was changed by anything other than setAngles or reset, so the angles
     * must be re-derived before use.
     */
    private boolean dirty;


    /**
     * Construct and initiate the matrix to identity
     * and the angles to 0
     *
     *
     */
    public FixedTransform()
    {
        // The lengths are fixed here, and copyFrom copies by these lengths on both sides.
        scale = new int[3];
        rotation = new int[9];
        translation = new int[3];

        // reset writes into the arrays, so it must run after they are created.
        reset();

        this.mode = 0;
    }


    /**
     * Set all fields to base values
     *
     *
     */
    private void reset()
    {
        scale[0] = 1 << 12;
        scale[1] = 1 << 12;
        scale[2] = 1 << 12;

        rotation[0] = 1 << 12;
        rotation[1] = 0;
        rotation[2] = 0;
        rotation[3] = 0;
        rotation[4] = 1 << 12;
        rotation[5] = 0;
        rotation[6] = 0;
        rotation[7] = 0;
        rotation[8] = 1 << 12;

        translation[0] = 0;
        translation[1] = 0;
        translation[2] = 0;

        this.angleX = 0;
        this.angleY = 0;
        this.angleZ = 0;

        dirty = false;
    }


    /**
     * Make this matrix identical to the given matrix
     *
     * @param mat another matrix to replicate in this one
     */
    public final void copyFrom(FixedTransform mat)
    {
        // dirty is copied with the angles, so stale angles in the source stay marked stale in the
        // copy.
        System.arraycopy(mat.scale, 0,
                         this.scale, 0, this.scale.length);
        System.arraycopy(mat.rotation, 0,
                         this.rotation, 0, this.rotation.length);
        System.arraycopy(mat.translation, 0,
                         this.translation, 0, this.translation.length);

        this.angleX = mat.angleX;
        this.angleY = mat.angleY;
        this.angleZ = mat.angleZ;
        this.mode = mat.mode;

        this.dirty = mat.dirty;
    }


    /**
     * Multiply this matrix by another.
     * The transformation matrix will be multiplied
     *  by the tm matrix.
     * The rotation angles will be recalculated from
     *  the matrix when next needed.
     *
     * @param tm a matrix to multiply this one by
     */
    public final void multiplyBy(FixedTransform tm)
    {
        // The nine entries are copied before any rotation entry is written, because each new entry
        // reads old entries that an earlier assignment below would already have replaced. The
        // names follow row and column, so a12 is rotation[3], since the store is column-major.
        int a11 = rotation[0];
        int a12 = rotation[3];
        int a13 = rotation[6];
        int a21 = rotation[1];
        int a22 = rotation[4];
        int a23 = rotation[7];
        int a31 = rotation[2];
        int a32 = rotation[5];
        int a33 = rotation[8];

        // Translation is updated first, while rotation and scale still hold their old values;
        // moved below the rotation update, it would use the new matrix. Products are 32-bit ints:
        // with a unit entry of 4096, a translation component of 2^19 (128.0) or more overflows
        // rotation * translation before the shift.
        translation[0] +=
            this.scale[0] *
            ((rotation[0] * tm.translation[0] >> 12) +
             (rotation[3] * tm.translation[1] >> 12) +
             (rotation[6] * tm.translation[2] >> 12))
            >> 12;
        translation[1] +=
            this.scale[1] *
            ((rotation[1] * tm.translation[0] >> 12) +
             (rotation[4] * tm.translation[1] >> 12) +
             (rotation[7] * tm.translation[2] >> 12))
            >> 12;
        translation[2] +=
            this.scale[2] *
            ((rotation[2] * tm.translation[0] >> 12) +
             (rotation[5] * tm.translation[1] >> 12) +
             (rotation[8] * tm.translation[2] >> 12))
            >> 12;

        // Scales combine per axis: 8192 (2.0) times 2048 (0.5), shifted by 12, gives 4096 (1.0).
        this.scale[0] =
            (this.scale[0] * tm.scale[0] >> 12);
        this.scale[1] =
            (this.scale[1] * tm.scale[1] >> 12);
        this.scale[2] =
            (this.scale[2] * tm.scale[2] >> 12);

        rotation[0] = (a11 * tm.rotation[0] >> 12) + (a12 * tm.rotation[1] >> 12) + (a13 * tm.rotation[2] >> 12);
        rotation[1] = (a21 * tm.rotation[0] >> 12) + (a22 * tm.rotation[1] >> 12) + (a23 * tm.rotation[2] >> 12);
        rotation[2] = (a31 * tm.rotation[0] >> 12) + (a32 * tm.rotation[1] >> 12) + (a33 * tm.rotation[2] >> 12);

        rotation[3] = (a11 * tm.rotation[3] >> 12) + (a12 * tm.rotation[4] >> 12) + (a13 * tm.rotation[5] >> 12);
        rotation[4] = (a21 * tm.rotation[3] >> 12) + (a22 * tm.rotation[4] >> 12) + (a23 * tm.rotation[5] >> 12);
        rotation[5] = (a31 * tm.rotation[3] >> 12) + (a32 * tm.rotation[4] >> 12) + (a33 * tm.rotation[5] >> 12);

        rotation[6] = (a11 * tm.rotation[6] >> 12) + (a12 * tm.rotation[7] >> 12) + (a13 * tm.rotation[8] >> 12);
        rotation[7] = (a21 * tm.rotation[6] >> 12) + (a22 * tm.rotation[7] >> 12) + (a23 * tm.rotation[8] >> 12);
        rotation[8] = (a31 * tm.rotation[6] >> 12) + (a32 * tm.rotation[7] >> 12) + (a33 * tm.rotation[8] >> 12);

        // The angles are not recomputed here; getAngles, addAngles or setMode derive them on
        // demand.
        this.dirty = true;
    }


    /**
     * Multiply this matrix by another, returning the result
     * The transformation matrix will be multiplied
     *  by the tm matrix.
     * The rotation angles of the result will be recalculated
     *  from its matrix when next needed.
     *
     * @param tm a matrix to multiply this one by
     * @param result another matrix to write the result into
     */
    public final FixedTransform multiplyInto(FixedTransform tm, FixedTransform result)
    {
        // result must be a different object from this and tm. Its entries are written while this
        // and tm are still being read, so aliasing would mix new and old values. The mode of
        // result is not touched.
        result.translation[0] =
            this.translation[0] +
            (this.scale[0] *
             ((rotation[0] * tm.translation[0] >> 12) +
              (rotation[3] * tm.translation[1] >> 12) +
              (rotation[6] * tm.translation[2] >> 12))
             >> 12);
        result.translation[1] =
            this.translation[1] +
            (this.scale[1] *
             ((rotation[1] * tm.translation[0] >> 12) +
              (rotation[4] * tm.translation[1] >> 12) +
              (rotation[7] * tm.translation[2] >> 12))
             >> 12);
        result.translation[2] =
            this.translation[2] +
            (this.scale[2] *
             ((rotation[2] * tm.translation[0] >> 12) +
              (rotation[5] * tm.translation[1] >> 12) +
              (rotation[8] * tm.translation[2] >> 12))
             >> 12);

        result.scale[0] =
            (this.scale[0] * tm.scale[0] >> 12);
        result.scale[1] =
            (this.scale[1] * tm.scale[1] >> 12);
        result.scale[2] =
            (this.scale[2] * tm.scale[2] >> 12);

        result.rotation[0] = (rotation[0] * tm.rotation[0] >> 12) + (rotation[3] * tm.rotation[1] >> 12) + (rotation[6] * tm.rotation[2] >> 12);
        result.rotation[1] = (rotation[1] * tm.rotation[0] >> 12) + (rotation[4] * tm.rotation[1] >> 12) + (rotation[7] * tm.rotation[2] >> 12);
        result.rotation[2] = (rotation[2] * tm.rotation[0] >> 12) + (rotation[5] * tm.rotation[1] >> 12) + (rotation[8] * tm.rotation[2] >> 12);

        result.rotation[3] = (rotation[0] * tm.rotation[3] >> 12) + (rotation[3] * tm.rotation[4] >> 12) + (rotation[6] * tm.rotation[5] >> 12);
        result.rotation[4] = (rotation[1] * tm.rotation[3] >> 12) + (rotation[4] * tm.rotation[4] >> 12) + (rotation[7] * tm.rotation[5] >> 12);
        result.rotation[5] = (rotation[2] * tm.rotation[3] >> 12) + (rotation[5] * tm.rotation[4] >> 12) + (rotation[8] * tm.rotation[5] >> 12);

        result.rotation[6] = (rotation[0] * tm.rotation[6] >> 12) + (rotation[3] * tm.rotation[7] >> 12) + (rotation[6] * tm.rotation[8] >> 12);
        result.rotation[7] = (rotation[1] * tm.rotation[6] >> 12) + (rotation[4] * tm.rotation[7] >> 12) + (rotation[7] * tm.rotation[8] >> 12);
        result.rotation[8] = (rotation[2] * tm.rotation[6] >> 12) + (rotation[5] * tm.rotation[7] >> 12) + (rotation[8] * tm.rotation[8] >> 12);

        // Marks the angles of result stale. They will be derived with the mode of result, not the
        // mode of this object.
        result.dirty = true;

        return result;
    }


    /**
     * Translate this matrix by the given values
     *
     * @param x change in X, can be negative
     * @param y change in Y, can be negative
     * @param z change in Z, can be negative
     */
    public final void translate(int x, int y, int z)
    {
        // Translation does not feed the angles, so dirty is left as it is.
        translation[0] += x;
        translation[1] += y;
        translation[2] += z;
    }


    /**
     * Set the translation vector to the given values
     *
     * @param x new X, can be negative
     * @param y new Y, can be negative
     * @param z new Z, can be negative
     */
    public final void setTranslation(int x, int y, int z)
    {
        this.translation[0] = x;
        this.translation[1] = y;
        this.translation[2] = z;
    }


    /**
     * Moves the translation along the local Z axis by the given value
     *
     * @param z number to move along the Z axis
     */
    public final void moveAlongZ(int z)
    {
        // Moves along the unscaled third column. With the identity rotation, z = 4096 adds 4096 to
        // translation[2] only.
        translation[0] += rotation[6] * z >> 12;
        translation[1] += rotation[7] * z >> 12;
        translation[2] += rotation[8] * z >> 12;
    }

    /**
     * Store the translation into a vector object
     *
     * @param vec the vector to write the values to
     * @return the parameter vector object
     */
    public final Vector3 getTranslation(Vector3 vec)
    {
        vec.x = translation[0];
        vec.y = translation[1];
        vec.z = translation[2];

        return vec;
    }

    /**
     * Get the values of the translation in 20.12 format
     *  along the X axis.
     *
     * @return the translation value along the X axis
     */
    public final int getTranslationX()
    {
        return translation[0];
    }

    /**
     * Get the values of the translation in 20.12 format
     *  along the Y axis.
     *
     * @return the translation value along the Y axis
     */
    public final int getTranslationY()
    {
        return translation[1];
    }

    /**
     * Get the values of the translation in 20.12 format
     *  along the Z axis.
     *
     * @return the translation value along the Z axis
     */
    public final int getTranslationZ()
    {
        return translation[2];
    }


    /**
     * The forward vector is local to the current transformation
     *  and is in fact a unit vector aligned to the Z axis.
     * The same can be obtained by multiplying the rotation of
     *  this object by the unit Z vector (0, 0, 1).
     *
     *
     * @return The X component of the forward vector of this transformation
     */
    public final int getAxisZX()
    {
        return rotation[6];
    }


    /**
     * The forward vector is local to the current transformation
     *  and is in fact a unit vector aligned to the Z axis.
     * The same can be obtained by multiplying the rotation of
     *  this object by the unit Z vector (0, 0, 1).
     *
     *
     * @return The Y component of the forward vector of this transformation
     */
    public final int getAxisZY()
    {
        return rotation[7];
    }


    /**
     * The forward vector is local to the current transformation
     *  and is in fact a unit vector aligned to the Z axis.
     * The same can be obtained by multiplying the rotation of
     *  this object by the unit Z vector (0, 0, 1).
     *
     *
     * @return The Z component of the forward vector of this transformation
     */
    public final int getAxisZZ()
    {
        return rotation[8];
    }

    /**
     * The Z axis is local to the current transformation
     *  and is in fact a unit vector aligned to the Z axis.
     * The same can be obtained by multiplying the rotation of
     *  this object by the unit Z vector (0, 0, 1).
     *
     * @param vec the vector to write the values to
     * @return the parameter vector object
     */
    public final Vector3 getAxisZ(Vector3 vec)
    {
        // The vector receives the unscaled third column of the rotation.
        vec.x = rotation[6];
        vec.y = rotation[7];
        vec.z = rotation[8];

        return vec;
    }

    /**
     * The Z axis is local to the current transformation
     *  and is in fact a unit vector aligned to the Z axis.
     * The same can be obtained by multiplying the rotation of
     *  this object by the unit Z vector (0, 0, 1).
     *
     * @return a new vector object
     */
    public final Vector3 getAxisZVector()
    {
        return new Vector3(rotation[6], rotation[7], rotation[8]);
    }

    /**
     * Set the mode to determine the order with which
     *  the rotation angles will ordered.
     * Available modes are:
     *  0 - XYZ (default)
     *  1 - XZY
     *  2 - YXZ
     *  3 - YZX
     *  4 - ZXY
     *  5 - ZYX
     *
     * @param mode the new mode
     */
    public final void setMode(short mode)
    {
        // The same mode returns early, so the cached angles are not recomputed. Otherwise the
        // matrix is kept and only the angles are re-derived in the new order.
        if(this.mode == mode)
            return;

        this.mode = mode;

        updateAngles();

        // updateAngles has just made the angles match the matrix.
        dirty = false;
    }

    /**
     * Increase the rotation angles
     *  along the respective X, Y and Z axis
     *
     * @param xa rotation to add for the X axis
     * @param ya rotation to add for the Y axis
     * @param za rotation to add for the Z axis
     */
    public final void addAngles(int xa, int ya, int za)
    {
        // Stale angles are first rebuilt from the matrix, so the increments apply to the current
        // orientation. Otherwise they would apply to angles left over from before a multiply or
        // setAxes.
        if(dirty) {
            updateAngles();
            dirty = false;
        }

        angleX += xa;
        angleY += ya;
        angleZ += za;

        setAngles(this.angleX, this.angleY, this.angleZ);
    }

    /**
     * Set the rotation angles
     *  along the respective X, Y and Z axis
     *  and rebuild the rotation matrix from them.
     *
     * @param angleX new rotation for the X axis
     * @param angleY new rotation for the Y axis
     * @param angleZ new rotation for the Z axis
     */
    public final void setAngles(int angleX, int angleY, int angleZ)
    {
        this.angleX = angleX;
        this.angleY = angleY;
        this.angleZ = angleZ;

        // The stored angles are the source of the matrix built below, so they are current.
        dirty = false;

        int sa = FixedMath.sin(angleX);
        int sb = FixedMath.sin(angleY);
        int sg = FixedMath.sin(angleZ);
        int ca = FixedMath.cos(angleX);
        int cb = FixedMath.cos(angleY);
        int cg = FixedMath.cos(angleZ);

        // A mode outside 0 to 5 reaches default and leaves the rotation matrix as it was, even
        // though the angles above were already stored.
        switch(mode) {
        case 0: // XYZ
            // Each product of two 20.12 factors is shifted right by 12 to stay in 20.12.
            // Three-factor terms shift after each multiply, so the intermediate keeps the scale of
            // a single factor.
            rotation[0] = (cb * cg) >> 12;
            rotation[3] = -((cb * sg) >> 12);
            rotation[6] = sb;

            rotation[1] = ((cg * sa >> 12) * sb >> 12) + (ca * sg >> 12);
            rotation[4] = (ca * cg >> 12) - ((sa * sb >> 12) * sg >> 12);
            rotation[7] = -(cb * sa >> 12);

            rotation[2] = -((ca * cg >> 12) * sb >> 12) + (sa * sg >> 12);
            rotation[5] = (cg * sa >> 12) + ((ca * sb >> 12) * sg >> 12);
            rotation[8] = (ca * cb >> 12);

            break;
        case 1: // XZY
            rotation[0] = (cb * cg >> 12);
            rotation[3] = -(sg);
            rotation[6] = cg * sb >> 12;

            rotation[1] = (sa * sb >> 12) + (((ca * cb) >> 12) * sg >> 12);
            rotation[4] = ca * cg >> 12;
            rotation[7] = -(cb * sa >> 12) + ((ca * sb >> 12) * sg >> 12);

            rotation[2] = -(ca * sb >> 12) + ((cb * sa >> 12) * sg >> 12);
            rotation[5] = cg * sa >> 12;
            rotation[8] = (ca * cb >> 12) + ((sa * sb >> 12) * sg >> 12);

            break;
        case 2: // YXZ
            rotation[0] = (cb * cg >> 12) + ((sa * sb >> 12) * sg >> 12);
            rotation[3] = ((cg * sa >> 12) * sb >> 12) - (cb * sg >> 12);
            rotation[6] = ca * sb >> 12;

            rotation[1] = ca * sg >> 12;
            rotation[4] = (ca * cg >> 12);
            rotation[7] = -(sa);

            rotation[2] = -(cg * sb >> 12) + ((cb * sa >> 12) * sg >> 12);
            rotation[5] = ((cb * cg >> 12) * sa >> 12) + (sb * sg >> 12);
            rotation[8] = ca * cb >> 12;

            break;
        case 3: // YZX
            rotation[0] = cb * cg >> 12;
            rotation[3] = (sa * sb >> 12) - (((ca * cb >> 12) * sg) >> 12);
            rotation[6] = (ca * sb >> 12) + ((cb * sa >> 12) * sg >> 12);

            rotation[1] = sg;
            rotation[4] = ca * cg >> 12;
            rotation[7] = -(cg * sa >> 12);

            rotation[2] = -(cg * sb >> 12);
            rotation[5] = (cb * sa >> 12) + ((ca * sb >> 12) * sg >> 12);
            rotation[8] = (ca * cb >> 12) - ((sa * sb >> 12) * sg >> 12);

            break;
        case 4: // ZXY
            rotation[0] = (cb * cg >> 12) - ((sa * sb >> 12) * sg >> 12);
            rotation[3] = -(ca * sg >> 12);
            rotation[6] = (cg * sb >> 12) + ((cb * sa >> 12) * sg >> 12);

            rotation[1] = ((cg * sa >> 12) * sb >> 12) + (cb * sg >> 12);
            rotation[4] = (ca * cg >> 12);
            rotation[7] = -((cb * cg >> 12) * sa >> 12) + (sb * sg >> 12);

            rotation[2] = -(ca * sb >> 12);
            rotation[5] = sa;
            rotation[8] = (ca * cb >> 12);

            break;
        case 5: // ZYX
            rotation[0] = cb * cg >> 12;
            rotation[3] = ((cg * sa >> 12) * sb >> 12) - (ca * sg >> 12);
            rotation[6] = ((ca * cg >> 12) * sb >> 12) + (sa * sg >> 12);

            rotation[1] = cb * sg >> 12;
            rotation[4] = (ca * cg >> 12) + ((sa * sb >> 12) * sg >> 12);
            rotation[7] = -(cg * sa >> 12) + ((ca * sb >> 12) * sg >> 12);

            rotation[2] = -sb;
            rotation[5] = cb * sa >> 12;
            rotation[8] = (ca * cb >> 12);

            break;
        default:
            break;
        }
    }


    /**
     * Store the X, Y and Z rotation angles into a vector object,
     *  recalculating them from the rotation matrix if needed.
     *
     * @param a the vector to write the angles to
     * @return the angle object
     */
    public final Vector3 getAngles(Vector3 a)
    {
        // The angles are rebuilt from the matrix only when it has changed since they were last set
        // or derived.
        if(dirty) {
            updateAngles();
            dirty = false;
        }

        a.x = angleX;
        a.y = angleY;
        a.z = angleZ;

        return a;
    }


    /**
     * Recalculate the rotation angles from the rotation matrix
     *  according to the current mode.
     */
    private void updateAngles()
    {
        // A mode outside 0 to 5 leaves all three angles unchanged.
        switch(mode) {
        case 0: // XYZ
            // The first angle of the order comes from one entry through asin. While it stays
            // strictly between -2048 and 2048, the other two come from atan2 of entry pairs. At or
            // past either bound, the remaining rotation is put into one angle, and the other angle
            // is set to 0.
            angleY = FixedMath.asin(rotation[6]);

            if(angleY < 2048 * 1) {
                if(angleY > -2048 * 1) {
                    angleX = FixedMath.atan2(-rotation[7], rotation[8]);
                    angleZ = FixedMath.atan2(-rotation[3], rotation[0]);
                }
                else {
                    angleX = -FixedMath.atan2(rotation[1], rotation[4]);
                    angleZ = 0;
                }
            }
            else {
                angleX = FixedMath.atan2(rotation[1], rotation[4]);
                angleZ = 0;
            }
            break;
        case 1: // XZY
            angleZ = FixedMath.asin(-rotation[3]);

            if(angleZ < 2048) {
                if(angleZ > -2048) {
                    angleX = FixedMath.atan2(rotation[5], rotation[4]);
                    angleY = FixedMath.atan2(rotation[6], rotation[0]);
                }
                else {
                    angleX = -FixedMath.atan2(-rotation[2], rotation[8]);
                    angleY = 0;
                }
            }
            else {
                angleX = FixedMath.atan2(-rotation[2], rotation[8]);
                angleY = 0;
            }
            break;
        case 2: // YXZ
            angleX = FixedMath.asin(-rotation[7]);

            if(angleX < 2048) {
                if(angleX > -2048) {
                    angleY = FixedMath.atan2(rotation[6], rotation[8]);
                    angleZ = FixedMath.atan2(rotation[1], rotation[4]);
                }
                else {
                    angleY = -FixedMath.atan2(-rotation[3], rotation[0]);
                    angleZ = 0;
                }
            }
            else {
                angleY = FixedMath.atan2(-rotation[3], rotation[0]);
                angleZ = 0;
            }
            break;
        case 3: // YZX
            angleZ = FixedMath.asin(rotation[1]);

            if(angleZ < 2048) {
                if(angleZ > -2048) {
                    angleY = FixedMath.atan2(-rotation[2], rotation[0]);
                    angleX = FixedMath.atan2(-rotation[7], rotation[4]);
                }
                else {
                    angleY = -FixedMath.atan2(rotation[5], rotation[8]);
                    angleX = 0;
                }
            }
            else {
                angleY = FixedMath.atan2(rotation[5], rotation[8]);
                angleX = 0;
            }
            break;
        case 4: // ZXY
            angleX = FixedMath.asin(rotation[5]);

            if(angleX < 2048) {
                if(angleX > -2048) {
                    angleZ = FixedMath.atan2(-rotation[3], rotation[4]);
                    angleY = FixedMath.atan2(-rotation[2], rotation[8]);
                }
                else {
                    angleZ = -FixedMath.atan2(rotation[6], rotation[0]);
                    angleY = 0;
                }
            }
            else {
                angleZ = FixedMath.atan2(rotation[6], rotation[0]);
                angleY = 0;
            }
            break;
        case 5: // ZYX
            angleY = FixedMath.asin(-rotation[2]);

            if(angleY < 2048) {
                if(angleY > -2048) {
                    angleX = FixedMath.atan2(rotation[5], rotation[8]);
                    angleZ = FixedMath.atan2(rotation[1], rotation[0]);
                }
                else {
                    angleX = 0;
                    angleZ = -FixedMath.atan2(-rotation[3], rotation[6]);
                }
            }
            else {
                angleX = 0;
                angleZ = FixedMath.atan2(-rotation[3], rotation[6]);
            }
            break;
        default:
            break;
        }
    }


    /**
     * Calculate the inverse matrix of this object
     *
     * @param tm a matrix to write the inverse matrix on
     * @return the inverse of the matrix
     */
    public final FixedTransform invert(FixedTransform tm)
    {
        // 1048576 * 16 is 2^24, so the quotient is the 20.12 reciprocal: a scale of 8192 (2.0)
        // gives 2048 (0.5). A zero scale throws ArithmeticException.
        tm.scale[0] = 1048576 * 16 / scale[0];
        tm.scale[1] = 1048576 * 16 / scale[1];
        tm.scale[2] = 1048576 * 16 / scale[2];

        // The rotation is transposed, which is its inverse only while the columns are orthonormal.
        // tm must not be this: tm.rotation[3] is written before rotation[3] is read for
        // tm.rotation[1].
        tm.rotation[0] = rotation[0];
        tm.rotation[3] = rotation[1];
        tm.rotation[6] = rotation[2];

        tm.rotation[1] = rotation[3];
        tm.rotation[4] = rotation[4];
        tm.rotation[7] = rotation[5];

        tm.rotation[2] = rotation[6];
        tm.rotation[5] = rotation[7];
        tm.rotation[8] = rotation[8];

        // Each component is minus the transposed rotation applied to the old translation, then
        // multiplied by the inverse scale of that axis.
        tm.translation[0] =
            tm.scale[0] *
            (-(tm.rotation[0] * translation[0] >> 12) -
              (tm.rotation[3] * translation[1] >> 12) -
              (tm.rotation[6] * translation[2] >> 12))
            >> 12;
        tm.translation[1] =
            tm.scale[1] *
            (-(tm.rotation[1] * translation[0] >> 12) -
              (tm.rotation[4] * translation[1] >> 12) -
              (tm.rotation[7] * translation[2] >> 12))
            >> 12;
        tm.translation[2] =
            tm.scale[2] *
            (-(tm.rotation[2] * translation[0] >> 12) -
              (tm.rotation[5] * translation[1] >> 12) -
              (tm.rotation[8] * translation[2] >> 12))
            >> 12;

        tm.dirty = true;

        return tm;
    }


    /**
     * Sets the axis of the rotation matrix.
     * The currently existing scale and translation will
     *  remain the same, only the vectors responsible for
     *  the rotation will be changed.
     *
     *
     * @param x a set of coordinates that correspond to the axis X
     * @param y a set of coordinates that correspond to the axis Y
     * @param z a set of coordinates that correspond to the axis Z
     */
    public final void setAxes(Vector3 x, Vector3 y, Vector3 z)
    {
        // Each argument becomes one column, stored as given. invert transposes the matrix, which
        // inverts it only when these columns are orthonormal.
        rotation[0] = x.x;
        rotation[3] = y.x;
        rotation[6] = z.x;

        rotation[1] = x.y;
        rotation[4] = y.y;
        rotation[7] = z.y;

        rotation[2] = x.z;
        rotation[5] = y.z;
        rotation[8] = z.z;

        // The angles no longer match the matrix and are re-derived on next use.
        dirty = true;
    }


    /**
     * Create a float array containing the matrix
     *  in row-major order.
     * The translation fields will be in the last column.
     *
     *
     * @param fs a float array with at least 16 available positions
     */
    public final void toFloatArray(float[] fs)
    {
        // 5.960464477539063E-8 is 2^-24: scale and rotation each carry 12 fraction bits, so their
        // raw product has 24. Scale 4096 times rotation 4096 gives 1.0F.
        fs[0] = scale[0] * rotation[0] * 5.960464477539063E-8F;
        fs[1] = scale[1] * rotation[3] * 5.960464477539063E-8F;
        fs[2] = scale[2] * rotation[6] * 5.960464477539063E-8F;
        fs[3] = translation[0];

        fs[4] = scale[0] * rotation[1] * 5.960464477539063E-8F;
        fs[5] = scale[1] * rotation[4] * 5.960464477539063E-8F;
        fs[6] = scale[2] * rotation[7] * 5.960464477539063E-8F;
        fs[7] = translation[1];

        fs[8] = scale[0] * rotation[2] * 5.960464477539063E-8F;
        fs[9] = scale[1] * rotation[5] * 5.960464477539063E-8F;
        fs[10] = scale[2] * rotation[8] * 5.960464477539063E-8F;
        fs[11] = translation[2];

        fs[12] = 0.0F;
        fs[13] = 0.0F;
        fs[14] = 0.0F;
        fs[15] = 1.0F;
    }


    /**
     * Provides a string representation of this object
     *
     * @return a string representing the matrix
     */
    public final String toString()
    {
        String str = "";

        // Each row shows scale times rotation in 20.12, with translation as the last column, in
        // the same row order as toFloatArray.
        str = (str + "|\t" + (scale[0] * rotation[0] >> 12) + ",\t" + (scale[1] * rotation[3] >> 12)
               + ",\t" + (scale[2] * rotation[6] >> 12) + ",\t" + translation[0] + "\t|\n");
        str = (str + "|\t" + (scale[0] * rotation[1] >> 12) + ",\t" + (scale[1] * rotation[4] >> 12)
               + ",\t" + (scale[2] * rotation[7] >> 12) + ",\t" + translation[1] + "\t|\n");
        str = (str + "|\t" + (scale[0] * rotation[2] >> 12) + ",\t" + (scale[1] * rotation[5] >> 12)
               + ",\t" + (scale[2] * rotation[8] >> 12) + ",\t" + translation[2] + "\t|\n");

        return str;
    }


    /**
     * Multiply the given vector by the rotation of this matrix.
     * Fixed point 20.12 operations will be used.
     *
     * @param vin the vector to multiply by this matrix
     * @param vout the vector to write the product to
     * @return the product vector
     */
    public final Vector3 transformVector(Vector3 vin, Vector3 vout)
    {
        // Only the rotation is applied; scale and translation are not. vin and vout must be
        // different objects, because vout.x is written before vin.x is read again for vout.y.
        vout.x = (rotation[0] * vin.x >> 12) + (rotation[3] * vin.y >> 12) + (rotation[6] * vin.z >> 12);
        vout.y = (rotation[1] * vin.x >> 12) + (rotation[4] * vin.y >> 12) + (rotation[7] * vin.z >> 12);
        vout.z = (rotation[2] * vin.x >> 12) + (rotation[5] * vin.y >> 12) + (rotation[8] * vin.z >> 12);

        return vout;
    }


    /**
     * Multiply the given vector by this matrix.
     * Fixed point 20.12 operations will be used.
     * The given vector will be overwritten with the product vector.
     *
     * @param v the vector to multiply by this matrix
     * @return the product of the vector
     */
    public final Vector3 transformPoint(Vector3 v)
    {
        // The coordinates are copied first, because v is overwritten one component at a time and
        // v.y and v.z still need the original x.
        final int x = v.x;
        final int y = v.y;
        final int z = v.z;

        // Scale multiplies each column before the coordinate does, and every product is shifted by
        // 12. With the identity rotation, scale 8192 (2.0) and x = 4096 (1.0), v.x gains 8192
        // before translation.
        v.x =
            ((scale[0] * rotation[0] >> 12) * x >> 12) +
            ((scale[1] * rotation[3] >> 12) * y >> 12) +
            ((scale[2] * rotation[6] >> 12) * z >> 12) +
            translation[0];
        v.y =
            ((scale[0] * rotation[1] >> 12) * x >> 12) +
            ((scale[1] * rotation[4] >> 12) * y >> 12) +
            ((scale[2] * rotation[7] >> 12) * z >> 12) +
            translation[1];
        v.z =
            ((scale[0] * rotation[2] >> 12) * x >> 12) +
            ((scale[1] * rotation[5] >> 12) * y >> 12) +
            ((scale[2] * rotation[8] >> 12) * z >> 12) +
            translation[2];

        return v;
    }


    /**
     * Multiply the given vectors by the rotation of this matrix.
     * Fixed point 20.12 operations will be used.
     *
     * @param vin the vectors to multiply by this matrix
     * @param vout the vectors to write product to
     * @return the product vectors, same as <i>vout</i>
     */
    public final Vector3[] transformVectors(Vector3[] vin, Vector3[] vout)
    {
        // The loop runs over vout.length, so vin needs at least as many entries. Each vout[i] must
        // be a different object from vin[i].
        for(int i = vout.length - 1; i>=0; i--) {
            vout[i].x = (rotation[0] * vin[i].x >> 12) + (rotation[3] * vin[i].y >> 12) + (rotation[6] * vin[i].z >> 12);
            vout[i].y = (rotation[1] * vin[i].x >> 12) + (rotation[4] * vin[i].y >> 12) + (rotation[7] * vin[i].z >> 12);
            vout[i].z = (rotation[2] * vin[i].x >> 12) + (rotation[5] * vin[i].y >> 12) + (rotation[8] * vin[i].z >> 12);
        }

        return vout;
    }


    /**
     * Reverse the transformation of the given point.
     * The given vector will be overwritten with the result.
     */
    public final Vector3 inverseTransformPoint(Vector3 v)
    {
        // Computes the same inverse that invert writes into another object, without needing a
        // second FixedTransform, so the result equals invert(tm).transformPoint(v). A zero scale
        // throws ArithmeticException.
        int invScaleX = 1048576 * 16 / scale[0];
        int invScaleY = 1048576 * 16 / scale[1];
        int invScaleZ = 1048576 * 16 / scale[2];

        int invTransX =
            invScaleX *
            (-(rotation[0] * translation[0] >> 12) -
              (rotation[1] * translation[1] >> 12) -
              (rotation[2] * translation[2] >> 12))
            >> 12;
        int invTransY =
            invScaleY *
            (-(rotation[3] * translation[0] >> 12) -
              (rotation[4] * translation[1] >> 12) -
              (rotation[5] * translation[2] >> 12))
            >> 12;
        int invTransZ =
            invScaleZ *
            (-(rotation[6] * translation[0] >> 12) -
              (rotation[7] * translation[1] >> 12) -
              (rotation[8] * translation[2] >> 12))
            >> 12;

        // The inputs are copied because v is both source and destination.
        final int x = v.x;
        final int y = v.y;
        final int z = v.z;

        v.x =
            ((invScaleX * rotation[0] >> 12) * x >> 12) +
            ((invScaleY * rotation[1] >> 12) * y >> 12) +
            ((invScaleZ * rotation[2] >> 12) * z >> 12) +
            invTransX;
        v.y =
            ((invScaleX * rotation[3] >> 12) * x >> 12) +
            ((invScaleY * rotation[4] >> 12) * y >> 12) +
            ((invScaleZ * rotation[5] >> 12) * z >> 12) +
            invTransY;
        v.z =
            ((invScaleX * rotation[6] >> 12) * x >> 12) +
            ((invScaleY * rotation[7] >> 12) * y >> 12) +
            ((invScaleZ * rotation[8] >> 12) * z >> 12) +
            invTransZ;

        return v;
    }
}
