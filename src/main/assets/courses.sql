CREATE TABLE course (code TEXT PRIMARY KEY, name TEXT NOT NULL, faculty TEXT NOT NULL, semester TEXT, cmode TEXT, prereq TEXT, descr TEXT, school TEXT);

INSERT INTO course VALUES ('ED100', 'Foundations of Teaching', 'AL-Faculty of Arts,Law &Education', 'Semester 1', 'Face to Face', NULL, 'The roles of the teacher, how children learn and how lessons are planned.', 'School of Education');
INSERT INTO course VALUES ('HY102', 'Pacific History', 'AL-Faculty of Arts,Law &Education', 'Semester 2', 'Blended', NULL, NULL, 'School of Social Sciences');
INSERT INTO course VALUES ('LW101', 'Introduction to Law', 'AL-Faculty of Arts,Law &Education', 'Semester 1 & 2', 'Face to Face', NULL, 'Sources of law, the courts and legal reasoning.', 'School of Law');
INSERT INTO course VALUES ('LW202', 'Contract Law', 'AL-Faculty of Arts,Law &Education', 'Semester 2', 'Face to Face', 'LW101', 'Formation, terms and breach of contracts.', 'School of Law');

INSERT INTO course VALUES ('AF101', 'Introduction to Accounting', 'BE-Faculty of Business-Economics', 'Semester 1 & 2', 'Online', NULL, 'Recording transactions and preparing financial statements.', 'School of Accounting and Finance');
INSERT INTO course VALUES ('EC101', 'Principles of Microeconomics', 'BE-Faculty of Business-Economics', 'Semester 1', 'Face to Face', NULL, 'Markets, prices and the choices of households and firms.', 'School of Economics');
INSERT INTO course VALUES ('EC102', 'Principles of Macroeconomics', 'BE-Faculty of Business-Economics', 'Semester 2', 'Face to Face', 'EC101', 'National income, inflation, money and growth.', 'School of Economics');
INSERT INTO course VALUES ('MG101', 'Management and Organisations', 'BE-Faculty of Business-Economics', NULL, NULL, NULL, NULL, 'School of Management');

INSERT INTO course VALUES ('CS111', 'Introduction to Computing Science', 'ST-Faculty of Science, Tech & Env', 'Semester 1 & 2', 'Face to Face', NULL, 'Programming in a high-level language and problem solving.', 'School of Computing');
INSERT INTO course VALUES ('CS112', 'Data Structures and Algorithms', 'ST-Faculty of Science, Tech & Env', 'Semester 2', 'Face to Face', 'CS111', 'Lists, trees, graphs, sorting and searching.', 'School of Computing');
INSERT INTO course VALUES ('MA111', 'Calculus I', 'ST-Faculty of Science, Tech & Env', 'Semester 1', 'Blended', NULL, 'Limits, derivatives and integrals of functions of one variable.', 'School of Mathematics');
INSERT INTO course VALUES ('EV101', 'Environmental Science', 'ST-Faculty of Science, Tech & Env', 'Semester 2', 'Online', NULL, NULL, 'School of Geography and Environment');

INSERT INTO course VALUES ('PD101', 'Study Skills for Tertiary Learning', 'PC-PACE-SD', 'Semester 1 & 2', 'Online', NULL, 'Reading, note taking and academic writing.', 'Centre for Flexible Learning');
INSERT INTO course VALUES ('PD102', 'Community Development Practice', 'PC-PACE-SD', 'Summer', 'Blended', 'PD101', 'Planning and running projects with communities.', 'Centre for Flexible Learning');
INSERT INTO course VALUES ('PD110', 'Leadership in Small Organisations', 'PC-PACE-SD', NULL, 'Online', NULL, NULL, 'Centre for Professional Development');

INSERT INTO course VALUES ('AT101', 'Automotive Electrical Systems', 'PT-Pacific TAFE', 'Semester 1', 'Face to Face', NULL, 'Batteries, starting and charging systems and wiring.', 'College of Engineering Trades');
INSERT INTO course VALUES ('HT101', 'Hospitality Operations', 'PT-Pacific TAFE', 'Semester 1 & 2', 'Face to Face', NULL, 'Front office, food and beverage service and housekeeping.', 'College of Tourism and Hospitality');
INSERT INTO course VALUES ('IT101', 'Computer Hardware Essentials', 'PT-Pacific TAFE', 'Semester 2', 'Blended', NULL, 'Assembling, maintaining and troubleshooting personal computers.', 'College of Information Technology');
