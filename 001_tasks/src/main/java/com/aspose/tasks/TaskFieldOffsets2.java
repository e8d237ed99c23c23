package com.aspose.tasks;

class TaskFieldOffsets2 extends TaskFieldOffsets
{
    /**
     * Record layout: offsets starting 0x00 point into the fixed block; the smaller numbers further
     * down are keys into the variable-field map.
     */
    public TaskFieldOffsets2()
    {
        // task data
        offsetH = 0x0000; // Task Unique ID
        offsetI = 0x0004; // Task ID
        offsetJ = 0x0008;
        offsetK = 0x000C;
        offsetL = 0x0010;
        offsetM = 0x0014;

        offsetN = 0x0018; // Free Slack
        offsetO = 0x001C; // Start Slack
        offsetP = 0x0020; // Finish Slack
        offsetQ = 0x0024; // Parent task unique ID
        outlineLevelOffset = 0x0028; // Outline level
        offsetS = 0x002A; // Duration
        offsetT = 0x002C; // Duration units

        // Offsets are in bytes; the duration at 0x2A is 32 bits, so the 16-bit units word follows
        // at 0x2C.
        taskFlagsBlockOffset = 0x002E;

        offsetU = 0x0030;
        offsetV = 0x0034;
        offsetY = 0x0038; // Constraint Type
        offsetZ = 0x003A; // Leveling Delay
        offsetAa = 0x003E; // Leveling Delay units
        offsetAb = 0x0040; // Start
        offsetAc = 0x0044; // Finish
        offsetAd = 0x0048;
        offsetAe = 0x004C;
        offsetAh = 0x0050;
        offsetAi = 0x0066;
        offsetAj = 0x0058; // Priority
        offsetAk = 0x005A; // Percent complete
        offsetAl = 0x005C; // Work % complete
        offsetAm = 0x005E; // Task Type
        offsetAn = 0x0060; // Fixed Cost accrual
        offsetAo = 0x0062;
        offsetAr = 0x006A;
        offsetAs = 0x006E;
        offsetAt = 0x0076; // Calendar Unique ID
        offsetAu = 0x007A;
        offsetAv = 0x007E;
        offsetAw = 0x0086;
        offsetAx = 0x008E;
        offsetAy = 0x0096;
        offsetAz = 0x009E; // Fixed Cost
        offsetAA = 0x00A6;
        offsetAB = 0x00AE;
        offsetAD = 0x00C6; // Baseline fixed cost

        // Keys into the variable-field map, not byte offsets.
        flagAC = 6;
        flagAE = 1;

        sizeW = 27;
        sizeX = 179; // Baseline duration format
        sizeAf = 43;
        sizeAg = 44;

        codeAF = 0xA4;
        codeAG = 0xA5;
        codeAH = 0xA8;
        codeAI = 0xA9;
        codeAJ = 0xAA;

        sizeAL = 14; // Task Name
        sizeAO = 15; // Notes
        sizeAK = 16; // WBS
        sizeAM = 0x70; // Contact
        sizeAN = 0xD7;
        maskE = 0xFF;
        codeAR = 0xAD;
        codeAS = 0xAE;
        maskF = 0xCB; // Recurring flag

        // Baseline 1 keys; readNumberedBaselines adds a step per baseline number to reach
        // baselines 2 to 10.
        codeAp = 0x171;
        codeAq = 0x172;
        codeAU = 0x1E2; // Baseline starts
        codeAV = 0x1E3; // Baseline finishes
        codeAZ = 0x1E4; // Baseline cost
        codeAY = 0x1E5; // Baseline work
        codeAW = 0x1E7; // Baseline duration
        maskG = 0x1E8; // Baseline duration format
        codeAX = 0x1E9; // Baseline fixed costs

        codeBa = 0x1EB;

        codeBb = 0x1EC;

        codeBd = 0x45F; // Physical Percentage Complete
        codeBc = 0x462; // Earned Value Method
        codeH = 0x473;
        codeI = 0x474;
        codeJ = 0x477; // GUID
        codeK = 0x493;
        codeL = 0x494;
        codeM = 0x498;
        codeN = 0x499;
    }
}
